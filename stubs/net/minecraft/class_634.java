// Stand-in for the game's ClientPlayNetworkHandler: stands for the server, printing and keeping what it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> sent = new ArrayList<>();

    public void method_45730(String command) {
        send("[command] " + command);
    }

    public void method_45729(String message) {
        send("[chat] " + message);
    }

    private void send(String line) {
        System.out.println(line);
        sent.add(line);
    }
}
