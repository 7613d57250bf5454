package app.theme

typealias AppTheme = app.ui.theme.AppTheme
