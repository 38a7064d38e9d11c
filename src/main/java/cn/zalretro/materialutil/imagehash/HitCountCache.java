/*
 * A HashMap with a bounded number of entries that evicts its least-used key. rates holds one
 * HitRate per key. put resets that HitRate to zero hits with the current time, get raises the
 * count and refreshes the time on each non-null hit, and eviction removes the key from both maps.
 * Only put, get and eviction update rates.
 */
package cn.zalretro.materialutil.imagehash;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 命中次数cache, 是一种最少使用cache
 * <p>
 * 默认最多保存20个资源，超出容量时替换掉最少使用的资源
 */
public class HitCountCache<K, V> extends HashMap<K, V> {

    /**大小*/
    public int capacity = 20;

    /**命中率map*/
    public Map<K, HitRate> rates = new HashMap<K, HitRate>();

    public HitCountCache(){
        this(20);
    }

    public HitCountCache(int capacity) {
        // capacity also serves as the initial size of the backing map.
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public V put(K key, V value) {

        // Evicts before inserting a new key until fewer than capacity entries remain. The lowest
        // hit count goes first; ties go to the earliest access time.
        while (!rates.containsKey(key) && rates.size() >= capacity) {
            // With capacity 0 and rates empty, leastUsedKey receives an empty collection and
            // Collections.min throws NoSuchElementException.
            K leastUsedKey = leastUsedKey();
            rates.remove(leastUsedKey);
            remove(leastUsedKey);
        }

        V previous = super.put(key, value);

        // Replacing the value of an existing key also resets its hit count to 0.
        HitRate hitRate = new HitRate(key, 0, System.nanoTime());
        rates.put(key, hitRate);

        return previous;
    }

    @Override
    public V get(Object key) {
        V v = super.get(key);
        // A stored null value is never counted as a hit. For any other value, rates.get returns
        // non-null because put always adds an entry.
        if (v != null) {
            HitRate hr = rates.get(key);
            hr.setHitCount(hr.getHitCount() + 1);

            System.out.println(key + "被命中" + hr.getHitCount() + "次");

            hr.setAccessTime(System.nanoTime());
        }
        return v;
    }

    /**
     * 找出最少使用的资源
     */
    public final K leastUsedKey() {
        HitRate lower = Collections.min(rates.values());
        return lower.getKey();
    }

    /**
     * 命中
     */
    public class HitRate implements Comparable {
        @Override
        public String toString() {
            return "HitRate{" +
                    "key=" + key +
                    ", hitCount=" + hitCount +
                    ", atime=" + accessTime +
                    '}';
        }

        public K key;

        public Integer hitCount;

        public Long accessTime;

        public HitRate(K key, Integer hitCount, long accessTime) {
            this.key = key;
            this.hitCount = hitCount;
            this.accessTime = accessTime;
        }

        public K getKey() {
            return key;
        }

        public Integer getHitCount() {
            return hitCount;
        }

        public void setHitCount(Integer hitCount) {
            this.hitCount = hitCount;
        }
        public void setAccessTime(Long accessTime) {
            this.accessTime = accessTime;
        }

        /**
         * 先判断命中率，再判断访问时间
         */

        public int compareByHits(HitRate hr) {
            // Fewer hits compare lower, and equal hits fall back to the earlier nanoTime. For
            // example, of two keys with 2 hits each, the one touched first is evicted.
            int c = this.hitCount.compareTo(hr.hitCount);
            if (c == 0) {
                c = this.accessTime.compareTo(hr.accessTime);
            }
            return c;
        }

        @Override
        public int compareTo(Object o) {
            // Comparable is raw here, so comparing with anything other than a HitRate throws
            // ClassCastException.
            return this.compareByHits((HitRate) o);
        }
    }
}
