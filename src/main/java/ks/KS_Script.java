package ks;

/**
 * Script constants. UserConsts extends this interface; no constant of it is read anywhere yet.
 */
public interface KS_Script {
}
