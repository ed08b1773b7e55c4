/*
 * Lets a bottom-sheet dialog fragment take part in Dagger injection: onAttach injects before
 * super.onAttach, and androidInjector gives fragments inside the sheet their injector.
 */
package com.calratix.scorer.base

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * A bottom sheet shown over a screen, injected by Dagger when attached.
 */
abstract class BaseService : BottomSheetDialogFragment(), HasAndroidInjector {
    /**
     * Set by injection in onAttach; because it is lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
