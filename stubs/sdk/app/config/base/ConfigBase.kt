// Stand-in for the key SDK's callback type (vendor SDK, not served by any registry): override the keys you need.
package app.config.base

/**
 * Receives the keys that TouristSdk fetched; every method is an empty default.
 */
open class ConfigBase {

    /** Speech/vision key pair. */
    open fun baiduInfro(key: String?, sec: String?) {
    }

    /** Call-show key. */
    open fun callshowInfro(key: String?) {
    }

    /** The appkey of the data API. */
    open fun jishuInfro(key: String?) {
    }

    /** Image-effect key pair. */
    open fun zijieInfro(key: String?, sec: String?) {
    }
}
