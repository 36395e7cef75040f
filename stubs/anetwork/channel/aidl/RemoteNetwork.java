// Stand-in for the networking SDK's network type (anetwork.channel.aidl.RemoteNetwork), which no
// registry serves: what NetworkService hands out per slot. Nothing calls a member of it.
package anetwork.channel.aidl;

public interface RemoteNetwork {
}
