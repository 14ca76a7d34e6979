/*
 * Renders a two-level help center in Jetpack Compose: first a list of help categories, then, once
 * one is tapped, the articles of that category. HelpCenterScreen owns the only state, a nullable
 * selected category; null shows HelpCategoryList, and a value shows HelpArticleList for that
 * category. Taps travel upward through callbacks. A category card sets the selection, and an
 * article row hands its article to the caller's onArticleClick. The top bar's back button first
 * clears the selection and only calls onNavigateBack when none is set. All article data is built
 * inline as Chinese text in five categories.
 */
package app.help

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shows every help category as a tappable card and reports the tapped category through
 * onCategoryClick, so HelpCenterScreen only receives a category once a card is clicked. The
 * caller's modifier is applied before fillMaxSize and background, so padding passed in (such as
 * Scaffold insets) sits outside the painted background.
 */
@Composable
fun HelpCategoryList(
    modifier: Modifier = Modifier,
    onCategoryClick: (HelpCategory) -> Unit
) {
    // contentPadding keeps 16dp around the whole list while spacedBy adds 12dp only between cards,
    // so the first card starts 16dp from the top and neighbouring cards sit 12dp apart.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The list is built inside the LazyColumn content block, so it is created again whenever
        // that block runs; because HelpCategory and HelpArticle are data classes, a rebuilt
        // category with the same values compares equal, which keeps the remember keys below
        // stable. The five categories hold 4, 3, 4, 4 and 4 articles, 19 in all. Each body goes
        // through trimIndent, which removes the indent shared by non-blank lines and drops blank
        // first and last lines, so indented sub-items keep their extra spaces relative to the
        // numbered steps.
        val categories = listOf(
            HelpCategory(
                "订单相关",
                Icons.Filled.LocalShipping,
                listOf(
                    HelpArticle(
                        "如何创建运输订单？",
                        """
                        创建订单步骤：
                        
                        1. 登录后点击主页的"立即下单"按钮
                        2. 选择发货地址：点击地址区域，可使用GPS定位或从地址簿选择
                        3. 选择收货地址：同样可使用定位或地址簿
                        4. 填写货物信息：
                           - 货物类型（普通货物、生鲜食品、易碎物品等）
                           - 货物重量（公斤）
                           - 货物体积（立方米）
                           - 货物描述和特殊要求
                           - 可选：上传货物照片
                        5. 确认订单信息和费用明细
                        6. 点击"提交订单"完成创建
                        
                        提交后系统会自动为您匹配附近的司机。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "订单提交后多久会有司机接单？",
                        """
                        通常情况下，在1-5分钟内会有司机接单。
                        
                        系统会自动推送订单信息给附近符合条件的司机。一旦有司机接单，页面会立即显示司机信息。
                        
                        如果等待时间过长：
                        - 可能当前区域司机较少
                        - 可尝试调整订单信息
                        - 联系客服协助处理
                        
                        您也可以在等待期间点击"取消订单"按钮取消订单。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何查看订单状态？",
                        """
                        查看订单状态的方式：
                        
                        1. 在首页"最近订单"卡片中查看
                        2. 点击底部"订单"按钮，进入订单列表
                        3. 在订单列表中可按状态筛选：
                           - 待接单：已提交但尚未有司机接单
                           - 运输中：司机已接单并正在运输
                           - 已完成：已送达并完成签收
                           - 已取消：已取消的订单
                        
                        点击订单可查看详细信息和进度时间轴。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何取消订单？",
                        """
                        取消订单操作：
                        
                        1. 进入订单详情页面
                        2. 点击"取消订单"按钮
                        3. 选择取消原因
                        4. 确认取消
                        
                        注意事项：
                        - 待接单状态可随时取消
                        - 司机接单后取消可能产生取消费
                        - 运输中订单需联系司机协商
                        - 已完成订单无法取消
                        
                        如有特殊情况请联系客服处理。
                        """.trimIndent()
                    )
                )
            ),
            HelpCategory(
                "支付相关",
                Icons.Filled.Payment,
                listOf(
                    HelpArticle(
                        "支付失败怎么办？",
                        """
                        支付失败的常见原因及解决方法：
                        
                        1. 网络连接问题
                           - 检查网络连接
                           - 切换WiFi或移动数据重试
                        
                        2. 账户余额不足
                           - 检查钱包余额
                           - 进行充值操作
                           - 选择其他支付方式
                        
                        3. 第三方支付问题
                           - 确保支付宝/微信已正常登录
                           - 检查支付限额
                           - 联系支付平台客服
                        
                        4. 支付超时
                           - 返回订单重新支付
                        
                        如问题持续，请联系客服协助处理。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "支持哪些支付方式？",
                        """
                        顺捷快运支持以下支付方式：
                        
                        1. 钱包余额支付
                           - 使用账户充值的余额
                           - 支付最快捷
                        
                        2. 支付宝支付
                           - 调用支付宝APP完成支付
                           - 支持花呗分期
                        
                        3. 微信支付
                           - 调用微信APP完成支付
                           - 支持零钱和银行卡
                        
                        4. 到付
                           - 货到后现金支付给司机
                           - 需在下单时选择
                        
                        建议使用钱包余额支付，享受更多优惠。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何申请退款？",
                        """
                        退款申请流程：
                        
                        1. 进入订单详情页面
                        2. 点击"申请退款"按钮
                        3. 选择退款原因：
                           - 长时间无人接单
                           - 订单信息填写错误
                           - 临时取消行程
                           - 司机要求取消
                           - 货物损坏
                           - 服务态度差
                           - 其他原因
                        4. 填写退款说明（可选）
                        5. 上传证明材料（如货物损坏照片）
                        6. 提交申请
                        
                        退款审核：
                        - 平台会在1-3个工作日内审核
                        - 审核通过后1-3个工作日内退款
                        - 退款原路返回支付账户
                        
                        您可以在订单详情查看退款进度。
                        """.trimIndent()
                    )
                )
            ),
            HelpCategory(
                "账户相关",
                Icons.Filled.Person,
                listOf(
                    HelpArticle(
                        "如何注册账号？",
                        """
                        注册账号步骤：
                        
                        1. 在登录页面点击"注册"按钮
                        2. 输入手机号码（11位）
                        3. 点击"获取验证码"，输入收到的短信验证码
                        4. 设置登录密码（6-20位，建议字母+数字组合）
                        5. 确认密码（再次输入）
                        6. 点击"注册"按钮
                        
                        注册成功后会自动登录，可立即开始使用。
                        
                        注意：
                        - 一个手机号只能注册一个账号
                        - 密码要妥善保管
                        - 建议进行实名认证
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "忘记密码怎么办？",
                        """
                        找回密码步骤：
                        
                        1. 在登录页面点击"忘记密码"
                        2. 输入注册时的手机号
                        3. 点击"获取验证码"
                        4. 输入收到的短信验证码
                        5. 设置新密码
                        6. 确认新密码
                        7. 提交修改
                        
                        修改成功后需要重新登录。
                        
                        如果无法接收验证码：
                        - 检查手机号是否正确
                        - 检查短信是否被拦截
                        - 联系客服协助处理
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何修改个人信息？",
                        """
                        修改个人信息步骤：
                        
                        1. 进入"我的"页面
                        2. 点击头像或"个人信息"
                        3. 可以修改以下信息：
                           - 头像（拍照或从相册选择）
                           - 昵称
                           - 性别
                           - 生日
                        4. 修改完成后点击"保存"
                        
                        手机号修改需要：
                        1. 进入"账户与安全"
                        2. 点击"手机号绑定"
                        3. 验证当前手机号
                        4. 输入新手机号并验证
                        5. 完成更换
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "钱包余额如何提现？",
                        """
                        钱包提现步骤：
                        
                        1. 进入"我的钱包"
                        2. 点击"提现"按钮
                        3. 输入提现金额
                        4. 选择已绑定的银行卡（首次需先添加银行卡）
                        5. 查看手续费和实际到账金额
                        6. 输入支付密码确认
                        
                        提现说明：
                        - 最低提现金额：10元
                        - 手续费：0.1%（最低0.1元）
                        - 到账时间：1-3个工作日
                        - 只能提现到本人银行卡
                        
                        绑定银行卡需要：
                        - 本人身份证
                        - 本人银行卡
                        - 完成实名认证
                        """.trimIndent()
                    )
                )
            ),
            HelpCategory(
                "功能使用",
                Icons.Filled.Settings,
                listOf(
                    HelpArticle(
                        "如何联系司机？",
                        """
                        联系司机的方式：
                        
                        1. 在线聊天
                           - 进入订单详情页面
                           - 点击"联系司机"按钮
                           - 进入聊天页面
                           - 可发送文字和图片
                        
                        2. 电话联系
                           - 在订单详情页面
                           - 点击司机电话号码
                           - 直接拨打电话
                        
                        聊天功能：
                        - 支持文字消息
                        - 支持图片消息（拍照或相册）
                        - 可查看历史聊天记录
                        - 新消息会推送通知
                        
                        建议使用在线聊天，方便保留沟通记录。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何查看实时位置？",
                        """
                        查看司机实时位置：
                        
                        1. 进入订单详情页面
                        2. 点击"实时跟踪"按钮
                        3. 地图上会显示：
                           - 发货点位置（绿色标记）
                           - 收货点位置（红色标记）
                           - 司机当前位置（蓝色车辆图标）
                           - 规划的运输路线
                        
                        实时跟踪功能：
                        - 司机位置每隔几秒自动更新
                        - 显示司机距离目的地的距离
                        - 显示预计到达时间
                        - 可手动刷新位置
                        - 支持地图缩放和拖动
                        
                        注意：需要开启定位权限。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何使用优惠券？",
                        """
                        使用优惠券步骤：
                        
                        1. 创建订单时
                           - 在费用明细区域
                           - 点击"使用优惠券"
                           - 选择可用的优惠券
                           - 系统自动抵扣金额
                        
                        2. 查看我的优惠券
                           - 进入"我的"页面
                           - 点击"优惠券"
                           - 可查看可用、已使用、已过期的券
                        
                        3. 兑换优惠券
                           - 在优惠券页面
                           - 点击"兑换优惠券"
                           - 输入兑换码
                           - 点击确认
                        
                        获取优惠券途径：
                        - 新用户注册
                        - 完成订单奖励
                        - 平台活动发放
                        - 邀请好友
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何管理地址簿？",
                        """
                        地址管理功能：
                        
                        1. 进入地址管理
                           - 点击"我的"页面
                           - 选择"地址管理"
                        
                        2. 添加新地址
                           - 点击"添加新地址"
                           - 在地图上选择位置
                           - 或搜索地址
                           - 填写详细信息：
                             * 联系人姓名
                             * 联系电话
                             * 详细地址（门牌号、楼层等）
                             * 地址标签（家、公司等）
                           - 可设为默认地址
                           - 点击"保存"
                        
                        3. 编辑地址
                           - 点击地址卡片的"编辑"按钮
                           - 修改信息后保存
                        
                        4. 删除地址
                           - 点击"删除"按钮确认删除
                        
                        使用地址簿可以快速选择常用地址，提高下单效率。
                        """.trimIndent()
                    )
                )
            ),
            HelpCategory(
                "其他问题",
                Icons.Filled.Info,
                listOf(
                    HelpArticle(
                        "应用需要哪些权限？",
                        """
                        顺捷快运需要以下权限：
                        
                        1. 定位权限（必需）
                           - 自动获取当前位置
                           - 创建订单时快速定位
                           - 查看司机实时位置
                           - 建议选择"始终允许"或"使用时允许"
                        
                        2. 相机权限
                           - 拍摄货物照片
                           - 拍照发送给司机
                           - 更换头像
                        
                        3. 相册权限
                           - 选择货物照片
                           - 发送图片给司机
                           - 从相册选择头像
                        
                        4. 通知权限
                           - 接收订单状态通知
                           - 接收新消息提醒
                           - 接收优惠活动通知
                        
                        隐私承诺：
                        - 仅在使用功能时访问权限
                        - 不会后台窃取信息
                        - 不会向第三方泄露数据
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何检查更新？",
                        """
                        检查应用更新：
                        
                        1. 自动检查
                           - 应用启动时自动检查
                           - 有新版本会自动提示
                        
                        2. 手动检查
                           - 进入"我的"页面
                           - 点击"关于我们"
                           - 点击"检查更新"按钮
                        
                        更新类型：
                        - 强制更新：必须更新才能使用
                        - 推荐更新：建议更新，可稍后
                        - 静默更新：后台下载，不打扰
                        
                        更新内容：
                        - 新功能
                        - 功能优化
                        - 问题修复
                        - 性能提升
                        
                        建议及时更新以获得最佳体验。
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "如何联系客服？",
                        """
                        联系客服的方式：
                        
                        1. 在线客服
                           - 进入"我的"页面
                           - 点击"客服中心"
                           - 点击"联系在线客服"
                           - 在线时间：9:00-21:00
                        
                        2. 电话客服
                           - 在客服中心页面查看客服电话
                           - 点击可直接拨打
                           - 服务时间：工作日 9:00-18:00
                        
                        3. 帮助文档
                           - 在客服中心查看常见问题
                           - 可能已有答案
                        
                        4. 意见反馈
                           - 在"帮助与反馈"中提交
                           - 我们会认真处理
                        
                        遇到问题请及时联系，我们竭诚为您服务！
                        """.trimIndent()
                    ),
                    HelpArticle(
                        "网络异常怎么办？",
                        """
                        网络异常处理方法：
                        
                        1. 检查网络连接
                           - 确认WiFi或移动数据已开启
                           - 尝试打开其他应用测试网络
                           - 切换网络类型（WiFi/4G/5G）
                        
                        2. 应用内处理
                           - 应用会自动检测网络状态
                           - 无网络时会显示提示
                           - 网络恢复后自动重连
                           - 可下拉刷新页面
                        
                        3. 离线功能
                           - 可查看已加载的订单
                           - 可查看地址簿
                           - 发送的消息会在网络恢复后自动发送
                        
                        4. 流量提醒
                           - 使用移动数据时会提示
                           - 上传图片会询问确认
                           - 建议WiFi环境下使用
                        
                        持续网络问题请联系运营商或客服。
                        """.trimIndent()
                    )
                )
            )
        )
        // items gets no key, so each card is identified by its position. The click lambda is
        // remembered per card and recreated only when onCategoryClick or the category value
        // changes, so the card receives the same onClick instance across recompositions.
        items(items = categories) { category ->
            val clickHandler = remember(onCategoryClick, category) {
                { onCategoryClick(category) }
            }
            // The card holds no selection state; it only calls clickHandler, which passes this
            // exact category to onCategoryClick.
            HelpCategoryCard(
                category = category,
                onClick = clickHandler
            )
        }
    }
}

/**
 * Draws one category row: a 48dp coloured icon tile, the category name above its article count,
 * and a trailing arrow. The whole card is the tap target and calls onClick with no arguments, so
 * the caller's lambda must already know which category it belongs to.
 */
@Composable
fun HelpCategoryCard(
    category: HelpCategory,
    onClick: () -> Unit
) {
    // Clicks come from the clickable modifier rather than a Card onClick parameter, so the tap
    // area spans the full card width; corners are 12dp and the resting elevation is 2dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Vertical centering lines up the tile, the two-line text block and the arrow on one axis,
        // whatever height the text takes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            Surface(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.primary
            ) {
                // The icon fills the 48dp tile minus 12dp padding on each side, so the glyph draws
                // at 24dp (48 − 2 × 12). Its tint is fixed white rather than a theme colour, so
                // its contrast depends on the primary-coloured tile. With a null
                // contentDescription, accessibility services read only the text beside it.
                Icon(
                    imageVector = category.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    tint = androidx.compose.ui.graphics.Color.White
                )
            }

            // 16dp gap between the tile and the text column.
            Spacer(modifier = Modifier.width(16.dp))

            // Category name and count
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The enclosing Column's weight(1f) gives the text all width left after the tile,
                // spacer and arrow, which keeps the arrow at the right edge even for short names.
                Text(
                    text = category.name,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // 4dp gap between the name and the count line.
                Spacer(modifier = Modifier.height(4.dp))
                // The count is the size of the category's article list, so adding or removing an
                // article updates it with no other change; the payment category, with 3 articles,
                // shows "3 个问题".
                Text(
                    text = "${category.articles.size} 个问题",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The trailing arrow is only a visual cue; it has no handler of its own and no
            // description, so taps on it fall through to the card's clickable.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Lists the articles of the given category and forwards the tapped article to onArticleClick; it
 * never renders article bodies itself. An empty articles list gives an empty list area showing
 * only the background.
 */
@Composable
fun HelpArticleList(
    modifier: Modifier = Modifier,
    category: HelpCategory,
    onArticleClick: (HelpArticle) -> Unit
) {
    // Same layout as the category list but with 8dp between rows instead of 12dp; the caller's
    // modifier again comes first, so padding stays outside the background.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Rows are identified by position, and each click lambda is remembered against the handler
        // and the article value, so an equal article reuses its lambda across recompositions.
        items(items = category.articles) { article ->
            val clickHandler = remember(onArticleClick, article) {
                { onArticleClick(article) }
            }
            // HelpArticleItem receives no index or category; clickHandler already carries the
            // article the row belongs to.
            HelpArticleItem(
                article = article,
                onClick = clickHandler
            )
        }
    }
}

/**
 * Renders one article as a card with a leading article icon, the title and a trailing arrow; the
 * body text is not shown here. A tap anywhere on the card calls onClick.
 */
@Composable
fun HelpArticleItem(
    article: HelpArticle,
    onClick: () -> Unit
) {
    // No elevation is passed, so Card's default applies. The container uses the background colour,
    // so rows blend with the list behind them, unlike category cards, which use the surface
    // colour.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
    ) {
        // Arrangement.Start packs children from the leading edge, but the weighted title takes all
        // remaining width, so the arrangement only has an effect if that weight is removed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 20dp primary-tinted icon marks every row the same way and carries no per-article
            // information.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Article,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            // 12dp between the icon and the title.
            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) lets the title take the remaining width and wrap onto more lines when
            // long, instead of pushing the trailing arrow out of the row.
            Text(
                text = article.title,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )

            // The arrow matches the leading icon's 20dp size and is decorative; taps on it reach
            // the card's clickable.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Help center screen with categories
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpCenterScreen(
    onNavigateBack: () -> Unit,
    onArticleClick: (HelpArticle) -> Unit = {}
) {
    // null shows the category list, and a non-null value shows that category's articles. The value
    // is held with remember, so it lasts while HelpCenterScreen stays in the composition and
    // starts as null each time the screen enters it.
    var selectedCategory by remember { mutableStateOf<HelpCategory?>(null) }

    // Scaffold supplies paddingValues for the space the top bar takes, and both list branches
    // apply it so their first row is not drawn beneath the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = selectedCategory?.name ?: "帮助中心") },
                navigationIcon = {
                    IconButton(onClick = {
                        if (selectedCategory != null) selectedCategory = null else onNavigateBack()
                    }) {
                        // The IconButton around this arrow acts in two steps. With a category
                        // selected, it clears selectedCategory, which returns to the category list
                        // and resets the title to "帮助中心". Only when nothing is selected does it
                        // call onNavigateBack. For example, after tapping a category card,
                        // pressing the arrow twice first shows the categories again and then
                        // leaves the screen.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { paddingValues ->
        // Categories until one is picked, then that category's articles
        if (selectedCategory == null) {
            // Picking a category only stores it in selectedCategory; the recomposition that
            // follows switches this branch to the article list and the title to the category name.
            HelpCategoryList(
                modifier = Modifier.padding(paddingValues),
                onCategoryClick = { category -> selectedCategory = category }
            )
        } else {
            // selectedCategory is a delegated property, so Kotlin cannot smart-cast it after the
            // null check, and !! repeats that check; both reads happen in the same composition
            // pass. Article taps go straight to the caller's onArticleClick, which by default does
            // nothing.
            HelpArticleList(
                modifier = Modifier.padding(paddingValues),
                category = selectedCategory!!,
                onArticleClick = { article -> onArticleClick(article) }
            )
        }
    }
}
