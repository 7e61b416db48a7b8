/*
 * Factory function that builds a new DiscussTools on every invocation.
 */
package com.hpplay.waterrabbit.control

class DiscussToolsFactory : () -> DiscussTools {
    override fun invoke(): DiscussTools {
        return DiscussTools()
    }
}
