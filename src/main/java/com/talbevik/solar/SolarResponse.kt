package com.talbevik.solar

/** Reply of jieqi/query: msg "ok" = success. */
class SolarResponse(val msg: String, val result: Result) {
    class Result(val list: List<SolarTerm>)
}
