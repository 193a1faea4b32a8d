// Stand-in for the game's TextRenderer: the host draws no pixels.
package net.minecraft;

public class class_327 {
}
