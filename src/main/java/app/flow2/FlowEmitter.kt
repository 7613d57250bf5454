package app.flow2

import kotlinx.coroutines.flow.FlowCollector

// The renamed name of kotlinx.coroutines' public FlowCollector.
typealias FlowEmitter = FlowCollector<Any?>
