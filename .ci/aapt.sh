#!/bin/bash
# Unpacks the support library AARs onto the class path and makes R with aapt (see ../shared/BUILD.md).
set -e
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-unpacked"
res=()
pkgs=()
for aar in "$out"/aar/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$out/aar-unpacked/$name"
	rm -rf "$dir"
	mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
	fi
	if [ -d "$dir/res" ]; then
		res+=(-S "$dir/res")
	fi
	if [ -s "$dir/R.txt" ]; then
		pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
		if [ -n "$pkg" ] && [ "$pkg" != "android.support.v7.recyclerview" ]; then
			pkgs+=("$pkg")
		fi
	fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
if [ -d src/main/assets ]; then
	assets=(-A src/main/assets)
fi
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml \
	-S src/main/res "${res[@]}" \
	--extra-packages "$extra" \
	-I /usr/share/android-framework-res/framework-res.apk \
	"${assets[@]}" \
	-J "$out/generated-sources/r" \
	-F "$out/resources.ap_"
