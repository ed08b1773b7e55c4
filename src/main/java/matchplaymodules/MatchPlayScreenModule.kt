/*
 * Registers dagger-android injectors for the fragments used while a match is set up, scored and
 * reviewed. Each ContributesAndroidInjector method makes Dagger generate a subcomponent for the
 * type it returns. App code never calls these methods, so their names only need to be unique
 * within the module.
 */
package matchplaymodules

import app.match.RunRateGraphFragment
import app.match.WormGraphFragment
import app.overs.OversFragment
import overs.ShareableFragment
import com.calratix.scorer.match.MatchAnalysisFragment
import com.calratix.scorer.match.MatchFragment
import com.calratix.scorer.match.NewBowlerFragment
import com.calratix.scorer.match.PartnershipsFragment
import com.calratix.scorer.match.RetirePlayerFragment
import com.calratix.scorer.match.WicketFallFragment
import com.calratix.scorer.match.secondinning.SecondInningFragment
import com.calratix.scorer.match.firstinning.FirstInningFragment
import com.calratix.scorer.scoreboard.SummaryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors for the fragments and sheets the match screen shows.
 */
@Module
abstract class MatchPlayScreenModule {
    /**
     * A fragment that needs injection must have its own method here, because without a generated
     * subcomponent dagger-android finds no injector factory for it at run time and fails.
     */
    @ContributesAndroidInjector
    abstract fun firstInningFragment(): FirstInningFragment

    @ContributesAndroidInjector
    abstract fun matchFragment(): MatchFragment

    @ContributesAndroidInjector
    abstract fun newBowlerFragment(): NewBowlerFragment

    @ContributesAndroidInjector
    abstract fun wicketFallFragment(): WicketFallFragment

    @ContributesAndroidInjector
    abstract fun retirePlayerFragment(): RetirePlayerFragment

    @ContributesAndroidInjector
    abstract fun partnershipsFragment(): PartnershipsFragment

    @ContributesAndroidInjector
    abstract fun secondInningFragment(): SecondInningFragment

    @ContributesAndroidInjector
    abstract fun summaryFragment(): SummaryFragment

    @ContributesAndroidInjector
    abstract fun oversFragment(): OversFragment

    @ContributesAndroidInjector
    abstract fun matchAnalysisFragment(): MatchAnalysisFragment

    @ContributesAndroidInjector
    abstract fun wormGraphFragment(): WormGraphFragment

    @ContributesAndroidInjector
    abstract fun runRateGraphFragment(): RunRateGraphFragment

    @ContributesAndroidInjector
    abstract fun shareableFragment(): ShareableFragment
}
