// Stand-in for RxPermissions' Permission (library not served by any registry): the result of one permission request.
package com.tbruyelle.rxpermissions2

class Permission(
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)
