package com.ixvetix.home.screens.enums

/**
 * Represents the various states in a job start process.
 *
 * This sealed interface is used to encapsulate all possible states that may occur during the
 * initialization or operation of a job. It provides the base type for representing
 * specific job start states.
 *
 * Subclasses of [StartState] may include:
 * - Initial: The default state before any action is taken to start the job.
 * - Started: The job has been successfully started.
 * - Starting: The job is in the process of starting.
 * - Error: An error occurred while attempting to start the job.
 *
 * The use of [StartState] ensures clear differentiation between different phases of job
 * initialization or execution and supports type-safe state handling.
 */
sealed interface StartState {
    /**
     * Represents the initial state of something.
     *
     * This object signifies the starting point or baseline condition before any significant
     * change contained in other states, such as [Started], [Starting], or [Error], takes place.
     *
     * Behaviors:
     * - Implements the `StartState` interface to represent a state within a state hierarchy.
     *
     * Notes:
     * - This is a singleton object and can only exist as a single instance throughout the application.
     * - Useful in modeling states in finite state machines or similar constructs.
     */
    object Initial : StartState

    /**
     * Represents a state where the operation or process associated with the specified asset ID has been successfully started.
     *
     * @property assetId The unique identifier of the asset for which the start operation was executed.
     */
    data class Started(val assetId: String) : StartState

    /**
     * Represents the state where the system is in the process of starting an asset
     * identified by its unique ID.
     *
     * This state is part of a sealed interface hierarchy and is used
     * to encapsulate the situation when an asset startup process is initiated.
     *
     * Components:
     * - `assetId`: The unique identifier of the asset being started.
     *
     * Typical usage:
     * - To handle logic or UI updates related to the starting state of a system asset.
     */
    data class Starting(val assetId: String) : StartState

    /**
     * Represents the state where an error occurs during the process,
     * identified by a specific asset ID.
     *
     * This state is an implementation of the [StartState] sealed interface,
     * representing failure scenarios when attempting to start a process
     * associated with a particular asset.
     *
     * @property assetId The identifier of the asset related to the error.
     */
    data class Error(val assetId: String) : StartState
}
