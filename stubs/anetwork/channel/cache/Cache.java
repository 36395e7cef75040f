// Stand-in for the networking SDK's cache type (anetwork.channel.cache.Cache), which no registry
// serves: what CacheManager registers.
package anetwork.channel.cache;

public interface Cache {
}
