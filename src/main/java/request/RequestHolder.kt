/*
 * Wraps a CompositeDisposable so request subscriptions can be disposed together.
 */
package request

import io.reactivex.disposables.CompositeDisposable

class RequestHolder(val disposables: CompositeDisposable)
