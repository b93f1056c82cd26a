// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the rows of the vendor details list.
package items

sealed class VendorDetailsItem(private val id: String) {

    fun getId(): String = id

    class Header : VendorDetailsItem("header")

    class Title(private val primaryText: String, private val secondaryText: String?) : VendorDetailsItem("title") {
        fun getPrimaryText(): String = primaryText
        fun getSecondaryText(): String? = secondaryText
    }

    class Body(private val content: String?) : VendorDetailsItem("body") {
        fun getContent(): String? = content
    }

    companion object {
        fun headerViewType(): Int = 0
        fun titleViewType(): Int = 1
        fun bodyViewType(): Int = 2
    }
}
