/*
 * The JvmName lets Java code reach this default timestamp as CommentsRequestKt.DEFAULT.
 */
@file:JvmName("CommentsRequestKt")

package com.sellania.androidapp.data.model.video.forum.request

const val DEFAULT: Long = 9999999999999L
