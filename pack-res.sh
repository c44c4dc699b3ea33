#!/bin/sh
# Packs src/main/res with Debian's aapt so that each resource gets the id R.java gives it:
# R.java stays the one place ids live, and values/public.xml is written from it.
set -e
res=target/res
rm -rf "$res"
mkdir -p "$res"
cp -R src/main/res/. "$res"
awk 'BEGIN { print "<resources>" }
    / class / { type = $5 }
    / int / && type != "styleable" { printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $5, $7 + 0 }
    END { print "</resources>" }' src/main/java/com/huawei/hms/ads/base/R.java > "$res/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S "$res" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/hiad.ap_
