/*
 * Holds a status and a file URL, each an empty string until set.
 */
package com.calratix.scorer.network.request

class ScoreboardResponse {
    var status: String = ""
    var fileUrl: String = ""
}
