/*
 * Empty holder for network settings; it declares no fields to fill.
 */
package app.novel.channel.settings

class NetConfig {

    init {
        // 结果未保存
        emptyList<Any>()
    }
}
