package theme

import app.theme.AppColors

/** The brand colour, as the screens that import it from here name it. */
val PrimaryColor get() = AppColors.primary

/** The colour that marks a chosen address. */
val SelectedColor get() = AppColors.primary
