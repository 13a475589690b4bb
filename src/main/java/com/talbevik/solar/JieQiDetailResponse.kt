package com.talbevik.solar

/** Reply of jieqi/detail: msg "ok" = success. */
class JieQiDetailResponse(val msg: String, val result: SolarTermDetail)
