package app.auth2

/** The login's source platform is the enum in base.yy.apptemplate.api.data (one enum, two names). */
typealias LoginPlatform = base.yy.apptemplate.api.data.LoginSourceType
typealias LoginSourceType = base.yy.apptemplate.api.data.LoginSourceType
