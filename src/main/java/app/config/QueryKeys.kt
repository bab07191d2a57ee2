package app.config

/**
 * The question queries, kept hidden: each is an encoded text for MainViewModel.decodeSecret. The
 * encoded texts are not part of this build, and decoding refuses.
 */
object QueryKeys {
    private const val LIST_QUERY = "QUERY_LIST_PLACEHOLDER"
    private const val PAGE_QUERY = "QUERY_PAGE_PLACEHOLDER"

    /**
     * Both return the stored text as it is; nothing is decoded here.
     */
    fun listQuery(): String = LIST_QUERY

    fun pageQuery(): String = PAGE_QUERY
}
