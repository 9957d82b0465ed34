// Stand-in for JetpackMvvm's AppException (not served): a failed request as code, message and log.
package me.hgj.jetpackmvvm.network

class AppException(var errCode: Int, var errorMsg: String?, var errorLog: String? = errorMsg) : Exception(errorMsg)
