/*
 * Casts a Fragment to ContentsDialog; any other fragment type throws ClassCastException.
 */
package app.contents

import androidx.fragment.app.Fragment

object ContentsDialogFinder {
    fun asContentsDialog(fragment: Fragment): ContentsDialog {
        return fragment as ContentsDialog
    }
}
