package mock

/**
 * Whether calls are answered by [MockInterceptor] instead of the server; off unless set.
 */
class MockMode {
    var isEnabled: Boolean = false
}
