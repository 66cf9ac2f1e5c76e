/*
 * Report payload with an id, text, and the video id sent as video_id.
 */
package com.sellania.androidapp.data.model.video.report

import com.google.gson.annotations.SerializedName

data class ReportRequest(val id: String, @SerializedName("video_id") val videoId: String, val text: String)
