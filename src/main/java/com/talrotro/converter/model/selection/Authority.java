package com.talrotro.converter.model.selection;

/**
 * The authority which set the selection.
 * <p>
 * The ordinal of instances here also indicates the overriding priority, with the highest ordinality
 * (i.e. latest instance) overriding the selection set by prior instances. For example,
 * User authority overrides Profile.
 */

public enum Authority
{
    ShadowCopyFeature, System, PrimaryFeature, SecondaryFeature, Profile, User, TertiaryFeature
}
