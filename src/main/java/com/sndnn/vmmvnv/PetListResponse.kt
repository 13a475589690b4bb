package com.sndnn.vmmvnv

/** Reply of pet/byclass: status 0 = ok. */
class PetListResponse(val status: Int, val result: Result?) {
    class Result(val page: Int, val total: Int, val list: List<PetData>)
}
