/*
 * Registers a Glide loader so that image requests can take a Firebase StorageReference, such as
 * one from ProfilePictureStorage.getProfilePictureReference, and read it as an InputStream.
 */
package com.calratix.scorer.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import java.io.InputStream

/**
 * Glide-specific objects which needs registering.
 */
@GlideModule
class GlideCricketScorerModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Append adds this loader after Glide's built-in ones rather than replacing any of them.
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
