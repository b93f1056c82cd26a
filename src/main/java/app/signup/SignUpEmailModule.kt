package app.signup

import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment

class SignUpEmailModule {
    /**
     * The fragment itself serves as the view; no wrapper is created.
     */
    fun provideView(fragment: SignUpEmailFragment): SignUpEmailView {
        return fragment
    }
}
