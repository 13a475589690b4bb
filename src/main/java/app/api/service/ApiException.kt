package app.api.service

//自定义业务异常，携带 code 和 message
class ApiException(var code: Int, override var message: String) : RuntimeException()
