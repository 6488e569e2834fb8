/*
 * Passes typed values between composables through one StateFlow per ArgsKey, created lazily on
 * first send or receive. A sender calls send, and a composable calls Receive. Receive delivers the
 * current value on entry and every later non-null value. When consume is true, it resets the flow
 * to null so each value is handled once. Values set with pendingReturn sit in a second map until
 * the OnReturn that registered the key leaves composition, then move into the main flow.
 * Composables reach the instance through LocalArgsProvider, which throws unless provided above
 * them.
 */
package com.ixvetix.primemodels.common.args

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.drop
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.ixvetix.primemodels.common.primelogger

class ArgsProvider {
    /**
     * Every key maps to one shared flow, and getOrPut on the concurrent map makes senders and
     * receivers share it.
     */
    private val argsMap: MutableMap<ArgsKey<*>, StateFlow<Any?>> = ConcurrentHashMap()
    private val pendingargsMap: MutableMap<ArgsKey<*>, StateFlow<Any?>> = ConcurrentHashMap()

    fun <T> receive(key: ArgsKey<T>): StateFlow<T?> {
        @Suppress("UNCHECKED_CAST")
        return argsMap.getOrPut(key) {
            MutableStateFlow(null)
        } as StateFlow<T?>
    }

    fun <T> send(key: ArgsKey<T>, value: T) {
        @Suppress("UNCHECKED_CAST")
        (argsMap.getOrPut(key) {
            MutableStateFlow(null)
        } as MutableStateFlow<T>).value = value
    }

    /**
     * Parks a value for OnReturn, and nothing sees it until that OnReturn leaves composition.
     */
    fun <T> pendingReturn(key: ArgsKey<T>, value: T) {
        @Suppress("UNCHECKED_CAST")
        (pendingargsMap.getOrPut(key) {
            MutableStateFlow(null)
        } as MutableStateFlow<T>).value = value
    }

    fun <T> remove(key: ArgsKey<T>) {
        (receive(key) as MutableStateFlow<T?>).value = null
    }


    /**
     * Resets only argsMap, so values parked in pendingargsMap stay.
     */
    fun clear() {
        argsMap.values.forEach { (it as MutableStateFlow<Any?>).value = null }
    }

    @Composable
    fun <T> Receive(key: ArgsKey<T>, consume: Boolean = true, receiver: (T) -> Unit) {

        // Flows come from the provider in the composition, which need not be this instance.
        val provider = LocalArgsProvider.current

        DisposableEffect(key) {

            val flow = provider.receive(key) as MutableStateFlow<T?>
            flow.value?.let {
                if (consume) flow.value = null
                receiver(it)
            }

            onDispose {
            }
        }

        // Without consume, drop(1) skips the current value that the DisposableEffect already
        // delivered, so only later changes arrive. With consume, nulling after each delivery lets
        // an identical value sent again re-emit, since a StateFlow skips equal values.
        LaunchedEffect(key) {
            val flow = provider.receive(key) as MutableStateFlow<T?>

            if (consume) flow.value?.let {
                if (consume) flow.value = null
                receiver(it)
            }

            (if (consume) flow else flow.drop(1)).collect { value ->
                value?.let {
                    if (consume) flow.value = null
                    receiver(it)
                }
            }
        }
    }

    @Composable
    fun <T> OnReturn(key: ArgsKey<T>, consume: Boolean = true, receiver: (T) -> Unit) {

        // On leaving composition, move a pending return value into the args flow.
        DisposableEffect(key) {

            // getAndUpdate clears the parked value, so it is moved only once.
            onDispose {
                @Suppress("UNCHECKED_CAST")
                (pendingargsMap[key] as? MutableStateFlow<T?>)?.let { stateflow ->
                    val value: T? = stateflow.getAndUpdate { null }
                    @Suppress("UNCHECKED_CAST")
                    if (value != null) (argsMap[key] as? MutableStateFlow<T?>)?.value = value
                }
            }
        }

        Receive(key, consume, receiver)
    }
}

val LocalArgsProvider: ProvidableCompositionLocal<ArgsProvider> =
    staticCompositionLocalOf { error("No ArgsProvider provided") }

private fun log(msg: String) = primelogger?.d("ArgsProvider", msg)
