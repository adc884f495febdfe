/*
 * Immutable record of a named, categorised timed event with times, size, optional ids and a flag.
 * The full constructor validates its inputs. The short constructor and the with* methods build new
 * instances through it, each changing only some fields and copying the rest.
 */
package com.fg.vpn;

public final class TimedEvent {

  public final String name;
  public final String category;
  public final long startMillis;
  public final long endMillis;
  public final long elapsedMillis;
  public final long durationMillis;
  public final long sizeBytes;
  public final Long parentId;
  public final Long childId;
  public final Long groupId;
  public final Boolean enabled;

  public TimedEvent(String name, String category,
             long startMillis, long endMillis, long elapsedMillis, long durationMillis,
             long sizeBytes, Long parentId, Long childId, Long groupId,
             Boolean enabled) {
    AppPrefs.checkNotNull(name);
    AppPrefs.checkNotNull(category);
    // durationMillis and the nullable ids and flag are not checked, so any value passes.
    AppPrefs.checkArgument(startMillis >= 0L);
    AppPrefs.checkArgument(endMillis >= 0L);
    AppPrefs.checkArgument(elapsedMillis >= 0L);
    AppPrefs.checkArgument(sizeBytes >= 0L);
    this.name = name;
    this.category = category;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.elapsedMillis = elapsedMillis;
    this.durationMillis = durationMillis;
    this.sizeBytes = sizeBytes;
    this.parentId = parentId;
    this.childId = childId;
    this.groupId = groupId;
    this.enabled = enabled;
  }

  /**
   * Start, end, elapsed and size all become zero, and the ids and flag become null.
   */
  public TimedEvent(String name, String category, long durationMillis) {
    this(name, category, 0L, 0L, 0L, durationMillis, 0L, null, null, null, null);
  }

  public final TimedEvent withDuration(long durationMillis) {
    return new TimedEvent(
        name,
        category,
        startMillis,
        endMillis,
        elapsedMillis,
        durationMillis,
        sizeBytes,
        parentId,
        childId,
        groupId,
        enabled);
  }

  /**
   * parentId arrives as a primitive long and is boxed, so the copy never has a null parentId.
   */
  public final TimedEvent withSizeAndParent(long sizeBytes, long parentId) {
    return new TimedEvent(
        name,
        category,
        startMillis,
        endMillis,
        elapsedMillis,
        durationMillis,
        sizeBytes,
        parentId,
        childId,
        groupId,
        enabled
    );
  }

  public final TimedEvent withGroup(
      Long childId, Long groupId, Boolean enabled) {
    // false is stored as null, so this path yields only true or null. For example, withGroup(1L,
    // 2L, false) gives enabled == null.
    enabled = (enabled != null && !enabled) ? null : enabled;
    return new TimedEvent(
        name,
        category,
        startMillis,
        endMillis,
        elapsedMillis,
        durationMillis,
        sizeBytes,
        parentId,
        childId,
        groupId,
        enabled
    );
  }

}
