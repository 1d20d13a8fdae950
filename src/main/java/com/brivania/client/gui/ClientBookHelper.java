package com.brivania.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.world.item.ItemStack;

/**
 * Thin wrapper around vanilla's BookViewScreen, which only exists on the client.
 * Opens a read-only view of the given written book.
 */
public class ClientBookHelper {

    /**
     * Call only from client-side code, because this loads the book screen class. The view cannot
     * edit the book.
     */
    public static void openBook(ItemStack writtenBook) {
        Minecraft.m_91087_().m_91152_(new BookViewScreen(
                new BookViewScreen.WrittenBookAccess(writtenBook)
        ));
    }
}
