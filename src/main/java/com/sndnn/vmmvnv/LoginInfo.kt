/*
 * Carries the token a login returns; LoginViewModel exposes it through loginLiveData.
 */
package com.sndnn.vmmvnv

class LoginInfo(val token: String)
