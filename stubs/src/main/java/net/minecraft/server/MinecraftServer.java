package net.minecraft.server;

/** Stand-in for Minecraft's server: only ExampleMixin's target; the client never loads it. */
public class MinecraftServer {
    public void method_3735() {
    }
}
