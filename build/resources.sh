#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes in target/classes (the tests' own in target/test-classes), makes R with Debian's aapt for the app and every AAR
# package, and writes the config through which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() packages=()
for aar in "$T"/aar-files/*.aar; do
	dir="$T/aar/$(basename "$aar" .aar)"
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$T/classes"; fi
	if [ -d "$dir/res" ]; then
		# This aapt refuses <id name="x"/>; the same id as an item it reads.
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
			-e 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' \
			-e 's|<id name=\("[^"]*"\)\s*>\s*</id>|<item type="id" name=\1/>|g' {} +
		res+=(-S "$dir/res")
	fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to the tests.
for aar in "$T"/aar-test-files/*.aar; do
	if [ ! -f "$T/aar-files/$(basename "$aar")" ]; then
		unzip -qo "$aar" classes.jar -d "$T/aar/test"
		unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes"
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
	-S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
	-F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=org.draladex.android.solitairecollectionlite
PROPS
