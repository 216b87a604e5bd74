// Stand-in for Minecraft's DefaultVertexFormat: vertices with a position and a colour.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
   public static final VertexFormat POSITION_COLOR = new VertexFormat();
}
