package com.sndnn.vmmvnv

/** Reply of pet/query: status 0 = ok. */
class PetQueryResponse(val status: Int, val result: ResultPet?)
