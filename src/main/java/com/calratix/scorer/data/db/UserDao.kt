/*
 * Reads the stored user, or null if there is none, and saves a user.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.User

interface UserDao {
	fun getUser(): User?

	fun saveUser(user: User)
}
