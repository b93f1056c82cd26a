package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email

import okhttp3.MultipartBody

/**
 * A complaint mail: its text and the files sent with it.
 */
data class MailBody(
    val message: String,
    val attachments: List<MultipartBody.Part>
)
