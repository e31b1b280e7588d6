// Stand-in for the MagicIndicator library: the mark under the selected title (no caller supplies one).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here, unlike the library's interface, which declares page callbacks.
 */
public interface IPagerIndicator {
}
