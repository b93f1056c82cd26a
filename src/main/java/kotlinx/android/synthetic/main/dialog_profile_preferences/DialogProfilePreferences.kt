// Accessors that the Kotlin Android Extensions plugin generated for res/layout/dialog_profile_preferences.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.dialog_profile_preferences

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.optInSystemSwitch: SwitchCompat get() = find(R.id.optInSystemSwitch)
val Fragment.optInAccountSwitch: SwitchCompat get() = find(R.id.optInAccountSwitch)
val Fragment.optInPartnerSwitch: SwitchCompat get() = find(R.id.optInPartnerSwitch)
val Fragment.useBonusSwitch: SwitchCompat get() = find(R.id.useBonusSwitch)
val Fragment.optInPartnerDivider: View get() = find(R.id.optInPartnerDivider)
val Fragment.useBonusDivider: View get() = find(R.id.useBonusDivider)
