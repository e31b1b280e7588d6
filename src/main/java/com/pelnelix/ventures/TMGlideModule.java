package com.pelnelix.ventures;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate {@code GlideApp} for this app.
 */
@GlideModule
public final class TMGlideModule extends AppGlideModule {
}
