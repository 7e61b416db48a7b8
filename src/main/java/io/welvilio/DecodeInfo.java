// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// what the engine tells a decoder beside each frame (the decoders here read none of it).
package io.welvilio;

public class DecodeInfo {
}
