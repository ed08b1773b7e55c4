/*
 * Declares a Retrofit call that POSTs a scoreboard request to generateScorecard and returns the
 * raw response without decoding it.
 */
package app.network

import com.calratix.scorer.network.request.ScoreboardRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ScoreboardApi {

    @POST("generateScorecard")
    suspend fun generateScorecard(@Body request: ScoreboardRequest): Response<ResponseBody>
}
