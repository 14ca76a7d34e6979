package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Tune
import androidx.compose.ui.graphics.vector.ImageVector

/** 更新说明里各条功能的图标，按顺序循环使用（UpdateDialogStateManager） */
object FirstFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.NewReleases
}

object SecondFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.Speed
}

object ThirdFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.BugReport
}

object FourthFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.Security
}

object FifthFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.Tune
}

object SixthFeatureIcon {
    fun icon(): ImageVector = Icons.Filled.AutoAwesome
}
