package com.sndnn.vmmvnv

/** Reply of jzw/search: status 0 = ok. */
class JzwResponse(val status: Int, val result: Result?) {
    class Result(val list: List<BrainsBean>)
}
