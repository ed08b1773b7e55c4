/*
 * A marker interface with no members, plus an empty default implementation.
 */
package tracking

/**
 * Tracks the app's events; nothing injects it yet.
 */
interface EventTracker

class DefaultEventTracker : EventTracker
