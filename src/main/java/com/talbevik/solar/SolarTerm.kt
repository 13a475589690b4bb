package com.talbevik.solar

/** One solar term of jieqi/query; isSelector is list state only. */
class SolarTerm(val jieqiid: Int, val name: String?, val time: String?, val pic: String?) {
    var isSelector: Boolean = false
}
